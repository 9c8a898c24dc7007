package dt.peldenia.com.basemodule.util;

/**
 * The module's name for the shared toast helpers.
 */
public class ToastUtils extends com.norrivia.app.utils.ToastUtils {
}
