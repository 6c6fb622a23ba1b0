package app.chat;

import com.amazonaws.services.s3.S3ClientOptions;

/**
 * What TransferHelper builds the S3 client from: static keys, or a token and user for
 * developer-authenticated Cognito credentials, the client options and the endpoint host.
 */
public class AppConfig {
    public String accessKey;
    public String secretKey;
    public String token;
    public String userId;
    public String accountId;
    public String identityPoolId;
    public String s3Host;
    // Path-style addressing keeps the bucket in the path, so any endpoint host serves it.
    public S3ClientOptions clientOptions = S3ClientOptions.builder().setPathStyleAccess(true).build();
}
