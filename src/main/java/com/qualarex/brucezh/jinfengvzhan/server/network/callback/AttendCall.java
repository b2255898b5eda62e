/*
 * Callback typed to AttendRes that also leaves parseNetworkResponse to its subclasses.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.response.AttendRes;
import com.zhy.http.okhttp.callback.Callback;

public abstract class AttendCall extends Callback<AttendRes> {
}
