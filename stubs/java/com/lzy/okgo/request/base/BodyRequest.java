// Stands in for OkGo 3.0.4 (com.lzy.net:okgo, not served by the registry), over okhttp 3.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public abstract class BodyRequest<T, R extends BodyRequest> extends Request<T, R> {
    private boolean isMultipart;

    public BodyRequest(String url) {
        super(url);
    }

    @SuppressWarnings("unchecked")
    public R isMultipart(boolean isMultipart) {
        this.isMultipart = isMultipart;
        return (R) this;
    }

    // Form-url-encoded, or multipart/form-data when asked for or when a file is among the params.
    @Override
    protected okhttp3.Request generateRequest(okhttp3.Request.Builder builder, Callback<T> callback) {
        if (isMultipart || !params.fileParamsMap.isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
                for (String v : e.getValue()) multipart.addFormDataPart(e.getKey(), v);
            }
            for (Map.Entry<String, List<File>> e : params.fileParamsMap.entrySet()) {
                for (File f : e.getValue()) {
                    String type = URLConnection.guessContentTypeFromName(f.getName());
                    MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
                    multipart.addFormDataPart(e.getKey(), f.getName(), RequestBody.create(mediaType, f));
                }
            }
            // Only multipart bodies report upload progress in this stub; OkGo wraps every request
            // body, form ones too, so uploadProgress comes for both.
            return builder.post(new ProgressBody(multipart.build(), callback)).build();
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
            for (String v : e.getValue()) form.add(e.getKey(), v);
        }
        return builder.post(form.build()).build();
    }

    // Multipart uploads: counts the bytes written and reports them through uploadProgress on the main thread (at most every 100 ms, and at the end).
    private class ProgressBody extends RequestBody {
        private final RequestBody body;
        private final Callback<T> callback;

        ProgressBody(RequestBody body, Callback<T> callback) {
            this.body = body;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long current;
                long lastTime;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    current += byteCount;
                    long now = System.currentTimeMillis();
                    if (now - lastTime < 100 && current != total) return;
                    lastTime = now;
                    final Progress progress = new Progress();
                    progress.currentSize = current;
                    progress.totalSize = total;
                    progress.fraction = total > 0 ? current * 1f / total : 0;
                    OkGo.getInstance().deliver(call, () -> callback.uploadProgress(progress));
                }
            });
            body.writeTo(counting);
            counting.flush();
        }
    }
}
