/*
 * Manages Xiaomi push aliases through MiPushClient, always passing a null category. resetAlias
 * unsets every registered alias, then sets the new one, even when it was already present. setAlias
 * instead keeps a matching alias and only unsets the others. cancleAlias unsets all aliases and
 * sets none.
 */
package com.torbevio.im.alias;

import android.content.Context;

import com.norrivia.app.utils.LogDebug;
import com.norrivia.app.utils.LogManager;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class XiaomiAliasHelper
{
    public static void resetAlias(Context context, String alias)
    {
        List<String> allAlias = MiPushClient.getAllAlias(context);

        if (allAlias != null && allAlias.size() > 0)
        {
            for (String oldAlias : allAlias)
            {
                MiPushClient.unsetAlias(context, oldAlias, null);
            }
        }

        MiPushClient.setAlias(context, alias, null);
    }

    public static void setAlias(Context context, String alias)
    {
        List<String> allAlias = MiPushClient.getAllAlias(context);

        LogDebug.d("XiaoMiPushReceiver setAlias" + allAlias + "  " + alias);
        // A null or empty list means nothing is registered, so the alias is set directly.
        if (allAlias == null || allAlias.size() == 0)
        {
            LogManager.log("setAlias " + alias);
            MiPushClient.setAlias(context, alias, null);

        } else
        {
            replaceAlias(context, alias, allAlias);
        }


    }


    /**
     * 清除非当前的别名设置
     */
    private static void replaceAlias(Context context, String alias, List<String> allAlias)
    {
        // The alias must be non-null here, since equals is called on it. Example: with [a, b]
        // registered and alias b, a is unset, b is kept, and no setAlias call is made.
        for (String oldAlias : allAlias)
        {
            if (alias.equals(oldAlias))
            {
                continue;
            } else
            {
                MiPushClient.unsetAlias(context, oldAlias, null);
            }
        }

        // Sets the alias only when it was not already among the registered ones, so a matching
        // alias is never set twice.
        if (!allAlias.contains(alias))
        {
            MiPushClient.setAlias(context, alias, null);
        }
    }

    public static void cancleAlias(Context context)
    {
        List<String> allAlias = MiPushClient.getAllAlias(context);

        if (allAlias != null && allAlias.size() > 0)
        {
            for (String oldAlias : allAlias)
            {
                MiPushClient.unsetAlias(context, oldAlias, null);
            }
        }

    }
}
