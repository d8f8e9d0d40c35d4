/*
 * Reads server error bodies into this subclass of ServerExceptionResponse and picks one message to
 * show. parseError converts a ResponseBody with the shared Gson-backed Retrofit converter, and the
 * other ResponseBody helpers parse through it and read one field. The message chosen is the first
 * non-empty of error, exception and the first errors.base entry, plus message in the
 * ICartRestError overloads, with the given default used only when there is no parsed error. The
 * showMessage overloads build that message and show it as a long Toast.
 */
package com.mitalin.common;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.mitalin.android.R;
import com.mitalin.snowflakes.hoverfly.response.ServerExceptionResponse;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Converter;

public class ICartRestError extends ServerExceptionResponse {
    public static final CharSequence FINISHED_ORDER_TYPE = "order_completed_error";
    public static final String ERROR_EMPTY_SLOT_BANNER = "empty_slot_banner_error";
    public static final String ERROR_MINIMUM_SPENDING_ORDER = "minimum_spending_order_error";
    public static final String SHIPMENT_STARTED_TYPE = "shipment_started_error";

    public ErrorBase errors;

    /**
     * Each ResponseBody helper parses, and so reads, the body; an OkHttp body can be read only
     * once, so to get several fields parse once with parseError and use the ICartRestError
     * overloads.
     */
    public static String getErrorMessage(Context context, ResponseBody errorBody) {
        return getErrorMessage(errorBody, context.getString(R.string.default_error_message_new));
    }

    public static String getException(ResponseBody serverExceptionResponse) {
        ServerExceptionResponse errorServer = parseError(serverExceptionResponse);
        return errorServer != null ? errorServer.exception : null;
    }

    /**
     * Prefers the cause's message, which may be null even when the throwable's own message is set.
     */
    public static String getThrowableMessage(Throwable t) {
        Throwable e = t;
        Throwable cause = e.getCause();
        return cause != null ? cause.getMessage() : e.getMessage();
    }

    public static String getError(ResponseBody errorBody) {
        ServerExceptionResponse errorServer = parseError(errorBody);
        return errorServer != null ? errorServer.error : null;
    }

    public static String getType(ResponseBody error) {
        ServerExceptionResponse errorServer = parseError(error);
        // Returns an empty string rather than null for a null body, unlike getException and
        // getError.
        return errorServer != null ? errorServer.type : "";
    }

    private static boolean isICartRestError(ICartRestError errorServer) {
        // True only when errors.base has at least one entry, which keeps the base.get(0) calls
        // below in range.
        return errorServer.errors != null && errorServer.errors.base != null && !errorServer.errors.base.isEmpty();
    }

    public static ICartRestError parseError(ResponseBody errorBody) {
        // A null body returns null; a body that fails to convert returns an empty instance
        // instead, so callers get null only for a null body.
        if (errorBody == null) {
            return null;
        }
        Converter converter = GsonProvider.getInstance().getRetrofit().responseBodyConverter(ICartRestError.class, new Annotation[0]);
        try {
            return (ICartRestError) converter.convert(errorBody);
        } catch (Exception e) {
            return new ICartRestError();
        }
    }

    public static ICartRestError showMessage(Context context, ResponseBody error) {
        return showMessage(context, error, context.getString(R.string.default_error_message_new));
    }

    @Nullable
    @Override
    public String getMessage() {
        // A null default means this returns null when none of the fields hold text.
        return getErrorMessage(this, null);
    }

    /**
     * The default survives only for a null body; once parsing runs, a parse failure or an error
     * with no text leaves the result empty or null, and the message field is never read here.
     * Example: error empty, exception null and base ["Slot taken"] give "Slot taken".
     */
    public static String getErrorMessage(ResponseBody errorBody, String defaultErrorMessage) {
        String message = defaultErrorMessage;
        ICartRestError errorPayment = parseError(errorBody);
        if (errorPayment != null) {
            message = errorPayment.error;
            if (TextUtils.isEmpty(message)) {
                message = errorPayment.exception;
            }
            if (TextUtils.isEmpty(message) && isICartRestError(errorPayment)) {
                message = errorPayment.errors.base.get(0);
            }
        }
        return message;
    }

    public static ICartRestError showMessage(Context context, ICartRestError errorServer) {
        return showMessage(context, errorServer, context.getString(R.string.default_error_message_new));
    }

    public static ICartRestError showMessage(Context context, ResponseBody error, String defaultMessage) {
        return showMessage(context, parseError(error), defaultMessage);
    }

    public static ICartRestError showMessage(Context context, ICartRestError errorServer, String defaultMessage) {
        CharSequence message = getErrorMessage(errorServer, defaultMessage);
        // An empty message, from a null or empty default or from a parsed error with no text,
        // shows nothing.
        if (TextUtils.isEmpty(message)) {
            return errorServer;
        }
        // Minimum spending errors are never toasted. A null error shows the default text chosen
        // for it.
        if (errorServer == null || !ERROR_MINIMUM_SPENDING_ORDER.equalsIgnoreCase(errorServer.type)) {
            showMessage(context, message.toString());
        }
        return errorServer;
    }

    public static String getErrorMessage(Context context, ICartRestError errorServer) {
        return getErrorMessage(errorServer, context.getString(R.string.default_error_message_new));
    }

    public static String getErrorMessage(ICartRestError errorServer, String defaultErrorMessage) {
        String message = defaultErrorMessage;
        if (errorServer != null) {
            message = errorServer.error;
            if (TextUtils.isEmpty(message)) {
                message = errorServer.exception;
            }
            if (TextUtils.isEmpty(message) && isICartRestError(errorServer)) {
                message = errorServer.errors.base.get(0);
            }
            if (TextUtils.isEmpty(message) && StringUtils.isNotEmpty(errorServer.message)) {
                message = errorServer.message;
            }
        }
        return message;
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static class ErrorBase {
        public List<String> base = new ArrayList();
    }
}
