package android.support.v4.media;

import android.net.Uri;

import com.squareup.picasso.Picasso;

import api.request.ConexaoRequest;

import java.io.UnsupportedEncodingException;
import java.util.Objects;

/**
 * Small helpers that the minifier pulled out of the code that calls them.
 */
public final class b_2 {

    private b_2() {
    }

    /**
     * Appends one form field and the separator.
     */
    public static void y(String name, String value, StringBuilder sb, String separator) throws UnsupportedEncodingException {
        sb.append(ConexaoRequest.param(name, value)).append(separator);
    }

    public static String o(String a, String b) {
        return a + b;
    }

    public static StringBuilder p(String s) {
        return new StringBuilder(s);
    }

    /**
     * The image address: base URL and path. The Picasso instance must exist.
     */
    public static Uri i(StringBuilder sb, String path, Picasso picasso) {
        Objects.requireNonNull(picasso);
        return Uri.parse(sb.append(path).toString());
    }

    public static void u(Object value) {
        Objects.requireNonNull(value);
    }

    public static void x(Object value) {
        Objects.requireNonNull(value);
    }
}
