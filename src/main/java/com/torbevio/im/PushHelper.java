/*
 * Routes push setup to either the Xiaomi or the Huawei push SDK. The choice rests on an exact,
 * case-sensitive match on Build.MANUFACTURER, and the Xiaomi check always runs first. init
 * registers the device, and resetAlias and cancleAlias hand alias work to XiaomiAliasHelper or
 * HuaWeiPushTools. needsAliasReset inspects what is currently registered. On any other
 * manufacturer, every method except needsAliasReset does nothing, and needsAliasReset returns
 * true.
 */
package com.torbevio.im;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.android.pushagent.PushManager;
import com.huawei.android.pushagent.api.PushException;
import com.norrivia.app.utils.AppUtils;
import com.torbevio.im.alias.XiaomiAliasHelper;
import com.torbevio.im.huawei.HuaWeiPushTools;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;
import java.util.Map;

public class PushHelper
{

    public static void init(Context context, String alias)
    {
        System.out.println("init sysy");
        if (isXiaomi())
        {
            System.out.println("init xiaomi");

            // The Xiaomi app id and key are read from manifest meta-data under these names.
            // Registration runs on every init call, and the SDK logger is installed only after it.
            String app_id = AppUtils.getMetaData(context, "xiaomi_app_id");
            String app_key = AppUtils.getMetaData(context, "xiaomi_app_key");
            System.out.println(app_id + ">>" + app_key);
            MiPushClient.registerPush(context, app_id, app_key);
            Logger.setLogger(context, new XiaomiLogger());
        } else if (isHuawei())
        {
            // On Huawei the alias only acts as a gate: a token is requested when it is non-empty,
            // but the alias itself is not passed on.
            if (!TextUtils.isEmpty(alias))
            {
                PushManager.requestToken(context);
            }
        }
    }

    public static void resetAlias(Context context, String alias)
    {
        if (isXiaomi())
        {
            XiaomiAliasHelper.resetAlias(context, alias);
        } else if (isHuawei())
        {
            HuaWeiPushTools.resetAlias(context, alias);
        }
    }

    public static boolean isHuawei()
    {
        String manufacturer = Build.MANUFACTURER;
        // Uses exact equals, so "Huawei" or "huawei" gives false.
        return manufacturer.equals("HUAWEI");
    }

    public static boolean isXiaomi()
    {
        String manufacturer = Build.MANUFACTURER;
        return manufacturer.equals("Xiaomi");
    }

    /**
     * Returns true unless exactly one alias (Xiaomi) or tag (Huawei) is registered.
     */
    public static boolean needsAliasReset(Context context)
    {
        if (isXiaomi())
        {
            List<String> alias = MiPushClient.getAllAlias(context);
            // A null list, or any size other than one, falls through to the final return true; for
            // example, two aliases give true.
            if (alias != null && alias.size() == 1)
            {
                return false;
            }
        } else if (isHuawei())
        {
            Map map = null;
            try
            {
                // This getTags belongs to the api package's PushManager, a different class from
                // the imported one, hence the qualified name. A PushException leaves map null,
                // which yields true.
                map = com.huawei.android.pushagent.api.PushManager.getTags(context);
            } catch (PushException e)
            {

            }
            if (map == null || map.isEmpty() || map.size() != 1)
            {
                return true;

            }
            return false;
        } else
        {
            return true;
        }

        return true;
    }

    public static void clearNotification(Context context)
    {
        if (isXiaomi())
        {
            MiPushClient.clearNotification(context);
        } else if (isHuawei())
        {

        }
    }

    public static void cancleAlias(Context context)
    {
        if (isXiaomi())
        {
            XiaomiAliasHelper.cancleAlias(context);
        } else if (isHuawei())
        {
            HuaWeiPushTools.cancleAlias(context);
        }
    }
}
