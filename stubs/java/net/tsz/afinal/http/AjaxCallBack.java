package net.tsz.afinal.http;

/**
 * Stand-in for afinal's AjaxCallBack (no registry serves afinal): the result of a FinalHttp post,
 * called on the main thread. onSuccess gets the reply text; onFailure the cause, the HTTP status
 * (0 when there was no reply) and a message.
 */
public class AjaxCallBack<T> {

	public void onSuccess(T t) {
	}

	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
