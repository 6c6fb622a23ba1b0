/*
 * Wraps another SocketFactory. Each of its five createSocket overloads asks the delegate for a
 * socket, requests a 64 KiB send buffer on it and returns it, so connecting and all other behavior
 * come from the delegate. ApiClient installs it on its OkHttp client.
 */
package app.util;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.SocketFactory;

public class BufferedSocketFactory extends SocketFactory {

    public SocketFactory delegate;

    /**
     * 2^16 = 65536 bytes. setSendBufferSize is only a hint that the operating system may adjust.
     */
    public static final int SEND_BUFFER_SIZE = (int) Math.pow(2, 16);

    @Override
    public Socket createSocket() throws IOException {
        // This socket is not yet connected, so the buffer size is in place before the first bytes
        // are sent.
        Socket socket = delegate.createSocket();
        socket.setSendBufferSize(SEND_BUFFER_SIZE);
        return socket;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        // The socket is already connected here, so the size is applied after the connection is
        // made.
        Socket socket = delegate.createSocket(host, port);
        socket.setSendBufferSize(SEND_BUFFER_SIZE);
        return socket;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localAddress, int localPort)
            throws IOException {
        Socket socket = delegate.createSocket(host, port, localAddress, localPort);
        socket.setSendBufferSize(SEND_BUFFER_SIZE);
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress address, int port) throws IOException {
        Socket socket = delegate.createSocket(address, port);
        socket.setSendBufferSize(SEND_BUFFER_SIZE);
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
            throws IOException {
        Socket socket = delegate.createSocket(address, port, localAddress, localPort);
        socket.setSendBufferSize(SEND_BUFFER_SIZE);
        return socket;
    }

    public BufferedSocketFactory(SocketFactory delegate) {
        // A null delegate falls back to the JVM's default socket factory.
        this.delegate = (delegate == null) ? SocketFactory.getDefault() : delegate;
    }
}
