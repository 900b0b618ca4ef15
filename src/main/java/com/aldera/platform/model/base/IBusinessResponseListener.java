/*
 * Callback that Model.OnMessageResponse invokes with each result it broadcasts to its registered
 * listeners.
 */
package com.aldera.platform.model.base;

public interface IBusinessResponseListener<T> {
    public void onBusinessResponse(T result);
}
