/*
 * Stand-in for Kalle (see Kalle.java): a form body, url-encoded, or multipart once a file is
 * given. Null values and files are left out.
 */
package com.yanzhenjie.kalle;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FormBody implements RequestBody {
    private static final String BOUNDARY = "----KalleFormBoundary7d1c";
    private final List<String[]> params;
    private final Map<String, File> files;

    private FormBody(Builder builder) {
        params = builder.params;
        files = builder.files;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public String contentType() {
        return files.isEmpty() ? "application/x-www-form-urlencoded; charset=utf-8"
                : "multipart/form-data; boundary=" + BOUNDARY;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        if (files.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (String[] p : params) {
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode(p[0], "UTF-8")).append('=').append(URLEncoder.encode(p[1], "UTF-8"));
            }
            out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        for (String[] p : params) {
            write(out, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + p[0] + "\"\r\n\r\n" + p[1] + "\r\n");
        }
        for (Map.Entry<String, File> f : files.entrySet()) {
            write(out, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + f.getKey() + "\"; filename=\""
                    + f.getValue().getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
            out.write(Files.readAllBytes(f.getValue().toPath()));
            write(out, "\r\n");
        }
        write(out, "--" + BOUNDARY + "--\r\n");
    }

    private static void write(OutputStream out, String s) throws IOException {
        out.write(s.getBytes(StandardCharsets.UTF_8));
    }

    public static class Builder {
        private final List<String[]> params = new ArrayList<>();
        private final Map<String, File> files = new LinkedHashMap<>();

        public Builder param(String name, String value) {
            if (value != null) params.add(new String[]{name, value});
            return this;
        }

        public Builder param(String name, int value) {
            return param(name, String.valueOf(value));
        }

        public Builder file(String name, File file) {
            if (file != null) files.put(name, file);
            return this;
        }

        public FormBody build() {
            return new FormBody(this);
        }
    }
}
