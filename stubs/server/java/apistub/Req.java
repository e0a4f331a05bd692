/*
 * Stand-in for the app's HTTP API server (test code, JDK + Gson only): one parsed request.
 * Reads the query string, urlencoded forms and multipart/form-data bodies (OkHttp's MultipartBody.FORM),
 * keeps every value of a field (fields sent as "name[]" are read by their bare name too) and the uploaded files.
 */
package apistub;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Req {

    /** One uploaded file of a multipart body. */
    static final class Part {
        final String field;
        final String fileName;
        final String contentType;
        final byte[] bytes;

        Part(String field, String fileName, String contentType, byte[] bytes) {
            this.field = field;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    final String method;
    final String path;
    /** "Controller/action" as matched by the server, e.g. "Login/login", "Notice/index". */
    String route;
    /** Host header of the request ("127.0.0.1:port"). */
    final String host;
    final Map<String, List<String>> params = new LinkedHashMap<>();
    final List<Part> files = new ArrayList<>();
    /** The signed-in user's row, or null for an anonymous request. */
    Map<String, Object> user;

    Req(String method, String path, String query, String host, String contentType, InputStream body) throws IOException {
        this.method = method;
        this.path = path;
        this.host = host;
        parseUrlEncoded(query);
        byte[] bytes = readAll(body);
        if (bytes.length > 0) {
            String type = contentType == null ? "" : contentType.toLowerCase();
            if (type.startsWith("multipart/")) {
                parseMultipart(bytes, boundaryOf(contentType));
            } else {
                parseUrlEncoded(new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    /** First non-empty value of the field (or of "field[]"), "" when absent. */
    String p(String name) {
        for (String v : all(name)) {
            if (v != null && !v.isEmpty()) return v;
        }
        return "";
    }

    boolean has(String name) {
        return !p(name).isEmpty();
    }

    /** Every value sent under name or name[] (in order). */
    List<String> all(String name) {
        List<String> out = new ArrayList<>();
        List<String> a = params.get(name);
        if (a != null) out.addAll(a);
        List<String> b = params.get(name + "[]");
        if (b != null) out.addAll(b);
        return out;
    }

    /** Non-empty values sent under name or name[]. */
    List<String> list(String name) {
        List<String> out = new ArrayList<>();
        for (String v : all(name)) if (v != null && !v.isEmpty()) out.add(v);
        return out;
    }

    int intP(String name, int def) {
        try {
            return Integer.parseInt(p(name).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Requested page, 1-based; 0 or less reads as the first page. */
    int page() {
        int page = intP("page", 1);
        return page < 1 ? 1 : page;
    }

    /** Page size from size / pagesize / limit, else def. */
    int size(int def) {
        int s = intP("size", 0);
        if (s <= 0) s = intP("pagesize", 0);
        if (s <= 0) s = intP("limit", 0);
        return s <= 0 ? def : s;
    }

    String userId() {
        return user == null ? "" : String.valueOf(user.get("id"));
    }

    private void add(String name, String value) {
        params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
    }

    private void parseUrlEncoded(String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            add(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static String boundaryOf(String contentType) {
        for (String piece : contentType.split(";")) {
            String t = piece.trim();
            if (t.toLowerCase().startsWith("boundary=")) {
                String b = t.substring("boundary=".length());
                if (b.startsWith("\"") && b.endsWith("\"") && b.length() >= 2) b = b.substring(1, b.length() - 1);
                return b;
            }
        }
        return "";
    }

    private void parseMultipart(byte[] body, String boundary) {
        if (boundary.isEmpty()) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            // "--" after the delimiter closes the body
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            // skip CRLF after the delimiter
            if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n') start += 2;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next;
            // the CRLF before the next delimiter belongs to the framing
            if (end - 2 >= start && body[end - 2] == '\r' && body[end - 1] == '\n') end -= 2;
            readPart(body, start, end);
            pos = next;
        }
    }

    private void readPart(byte[] body, int start, int end) {
        byte[] sep = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int headerEnd = indexOf(body, sep, start);
        if (headerEnd < 0 || headerEnd > end) return;
        String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
        int dataStart = headerEnd + sep.length;
        byte[] data = new byte[Math.max(0, end - dataStart)];
        System.arraycopy(body, dataStart, data, 0, data.length);
        String name = null;
        String fileName = null;
        String type = "application/octet-stream";
        for (String line : headers.split("\r\n")) {
            String lower = line.toLowerCase();
            if (lower.startsWith("content-disposition:")) {
                name = attribute(line, "name");
                fileName = attribute(line, "filename");
            } else if (lower.startsWith("content-type:")) {
                type = line.substring("content-type:".length()).trim();
            }
        }
        if (name == null) return;
        if (fileName != null) {
            files.add(new Part(name, fileName, type, data));
        } else {
            add(name, new String(data, StandardCharsets.UTF_8));
        }
    }

    private static String attribute(String header, String attr) {
        for (String piece : header.split(";")) {
            String t = piece.trim();
            if (t.startsWith(attr + "=")) {
                String v = t.substring(attr.length() + 1);
                if (v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2) v = v.substring(1, v.length() - 1);
                return v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        if (in == null) return new byte[0];
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    List<Part> files(String field) {
        List<Part> out = new ArrayList<>();
        for (Part p : files) if (p.field.equals(field) || p.field.equals(field + "[]")) out.add(p);
        return out.isEmpty() ? Collections.emptyList() : out;
    }
}
