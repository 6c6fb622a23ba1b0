/*
 * Builds one shared S3 TransferUtility whose credentials come from the AppConfig given to
 * initialize. When a token is set, a Cognito caching provider backed by the inner
 * DeveloperIdentityProvider supplies credentials that refresh from config.userId and config.token;
 * otherwise static access and secret keys are used. Both paths apply the same client options and
 * endpoint, then wrap the client so that lookups by id and upload listings also see observers held
 * in the started map. initialize must run before getInstance, which otherwise logs and returns
 * null.
 */
package app.chat.message;

import android.content.Context;
import android.util.Log;

import app.chat.AppConfig;
import app.util.AppUtils;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AWSAbstractCognitoDeveloperIdentityProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.internal.StaticCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferType;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TransferHelper {
    public static TransferHelper instance;
    public TransferUtility transferUtility;
    public AppConfig config;
    /**
     * The transfers started in this run, by id. The SDK deletes a transfer's record once it
     * completes, and the chat screen still looks the transfer up by id after that, and lists the
     * finished ones when a conversation opens again, so that its pictures are not sent twice.
     */
    public final Map<Integer, TransferObserver> started = new ConcurrentHashMap<>();

    public TransferHelper(Context context, AppConfig config) {
        this.config = config;

        // With a token, use developer-authenticated Cognito credentials; otherwise static access keys
        if (!AppUtils.isBlank(config.token)) {
            DeveloperIdentityProvider devProvider = new DeveloperIdentityProvider();
            CognitoCachingCredentialsProvider cognitoCachingCredentialsProvider = new CognitoCachingCredentialsProvider(context, devProvider, Regions.AP_SOUTH_1);
            AmazonS3Client s3Client = new AmazonS3Client(cognitoCachingCredentialsProvider, new ClientConfiguration());
            s3Client.setS3ClientOptions(config.clientOptions);
            s3Client.setEndpoint(config.s3Host);
            this.transferUtility = keep(s3Client, context);
        } else {
            final String accessKey = config.accessKey;
            final String secretKey = config.secretKey;
            BasicAWSCredentials basicAWSCredentials = new BasicAWSCredentials(accessKey, secretKey);
            AmazonS3Client s3Client = new AmazonS3Client(new StaticCredentialsProvider(basicAWSCredentials), new ClientConfiguration());
            s3Client.setS3ClientOptions(config.clientOptions);
            s3Client.setEndpoint(config.s3Host);
            this.transferUtility = keep(s3Client, context);
        }

    }

    /**
     * Subclasses TransferUtility so that the SDK's own records take precedence and the started map
     * only fills gaps; a lookup by id falls back to started only when the SDK returns null.
     */
    private TransferUtility keep(AmazonS3Client s3Client, Context context) {
        return new TransferUtility(s3Client, context) {
            @Override
            public TransferObserver getTransferById(int id) {
                TransferObserver observer = super.getTransferById(id);
                return observer != null ? observer : started.get(id);
            }

            @Override
            public List<TransferObserver> getTransfersWithType(TransferType type) {
                List<TransferObserver> observers = super.getTransfersWithType(type);
                // Only upload listings are extended; every other type returns the SDK list
                // unchanged.
                if (type == TransferType.UPLOAD) {
                    Set<Integer> listed = new HashSet<>();
                    // Ids are gathered across all transfer types, so a kept observer is appended
                    // only when the SDK has no record of that id at all: id 7, finished and
                    // deleted by the SDK but still in started, is listed once, while id 8, still
                    // on record, is not added a second time.
                    for (TransferObserver known : super.getTransfersWithType(TransferType.ANY)) {
                        listed.add(known.getId());
                    }
                    for (TransferObserver kept : started.values()) {
                        if (!listed.contains(kept.getId())) {
                            observers.add(kept);
                        }
                    }
                }
                return observers;
            }
        };
    }

    public static synchronized TransferHelper getInstance() {
        if (instance == null) {
            Log.i("AWSClientHelper", " is not initialized, call initAWSClientHelper(...) method first.");
        }
        return instance;
    }

    public static synchronized void initialize(final Context context, AppConfig config) {
        // A later call with another context or config is ignored, so the first configuration stays
        // for the life of the process.
        if (instance == null) {
            instance = new TransferHelper(context, config);
        }

    }

    /**
     * Non-static inner class, so it reads config from the enclosing helper; its region is fixed to
     * AP_SOUTH_1, the same as the credentials provider.
     */
    public class DeveloperIdentityProvider extends AWSAbstractCognitoDeveloperIdentityProvider {
        public DeveloperIdentityProvider() {
            super(config.accountId, config.identityPoolId, Regions.AP_SOUTH_1);
        }

        @Override
        public String getProviderName() {
            return "cognito-identity.amazonaws.com";
        }

        @Override
        public String refresh() {
            // Since token is cleared first, the check below always passes and token ends equal to
            // config.token on every call.
            this.token = null;
            final String userId = config.userId, token = config.token;

            // identityId is inherited and is replaced with config.userId only when it is unset or
            // differs, so the user id serves as the identity id.
            if (identityId == null || !identityId.equals(userId)) {
                super.setIdentityId(userId);

            }
            if (this.token == null || !this.token.equals(token)) {
                this.token = token;
            }
            // Returns config.token directly, the same value just stored in this.token.
            return config.token;
        }
    }
}
