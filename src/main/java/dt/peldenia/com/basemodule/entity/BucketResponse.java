package dt.peldenia.com.basemodule.entity;

public class BucketResponse {
    private String privateBucketName;
}
