package app.chat.db;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * This class is used to convert a class object to a byte array and vice versa.
 */
public class SerializeUtil {

    /**
     * Input must come from serialize(); other bytes raise IOException, and the caller casts the
     * result to its expected type.
     */
    public static Object deserialize(byte[] data) throws IOException, ClassNotFoundException {
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        ObjectInputStream ois = new ObjectInputStream(bais);
        return ois.readObject();
    }


    public static byte[] serialize(Object o) {


        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Failures are thrown as unchecked exceptions; no partial bytes are returned.
        try {
            ObjectOutputStream ous = new ObjectOutputStream(baos);
            ous.writeObject(o);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        return baos.toByteArray();

    }
}
