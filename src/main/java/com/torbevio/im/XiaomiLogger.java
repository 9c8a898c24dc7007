/*
 * Forwards Xiaomi push SDK log output to the Android debug log under tag "MI". setTag logs its
 * argument as a message rather than changing the tag.
 */
package com.torbevio.im;

import android.util.Log;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

final class XiaomiLogger implements LoggerInterface
{
    XiaomiLogger()
    {

    }

    @Override
    public void setTag(String s)
    {
        Log.d("MI", s);
    }

    @Override
    public void log(String s, Throwable throwable)
    {
        Log.d("MI", s, throwable);
    }

    @Override
    public void log(String s)
    {
        Log.d("MI", s);
    }

}
