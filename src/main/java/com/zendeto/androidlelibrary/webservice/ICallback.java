package com.zendeto.androidlelibrary.webservice;

/**
 * Callback contract for web service calls, with separate result types for success and failure.
 */
public interface ICallback<SuccessResultType, FailureResultType>
{
    /**
     * Callback for success
     * @param result
     */
    void onSuccess(SuccessResultType result);

    /**
     * Callback when failed
     * @param failureResult
     */
    void onFailure(FailureResultType failureResult);

    /**
     * Carries only a text status message; no result object is passed.
     */
    void onUpdate(String message);
}
