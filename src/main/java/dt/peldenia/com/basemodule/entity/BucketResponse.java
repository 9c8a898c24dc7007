/*
 * Declares no fields or methods; it is an empty type.
 */
package dt.peldenia.com.basemodule.entity;

public class BucketResponse {
}
