/*
 * JSON response handler with no overrides; MeCloud.delete passes it, so delete replies trigger
 * nothing here.
 */
package com.obbelix.me;

import com.loopj.android.http.JsonHttpResponseHandler;

class DeleteHandler extends JsonHttpResponseHandler{

}
