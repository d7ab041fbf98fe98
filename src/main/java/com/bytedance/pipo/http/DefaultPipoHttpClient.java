/*
 * Sends HTTP GET requests and form-encoded POST requests with HttpURLConnection, and reports each
 * outcome through an HttpCallback. get and post only queue a task on the shared network IO
 * executor and return at once, while doGet and doPost do the blocking work on that thread. A 200
 * response body is read as UTF-8 and passed to onResponse. Any other status, a malformed URL or an
 * I/O failure becomes a PayResult passed to onError. Each connection is disconnected in a finally
 * block whatever the outcome.
 */
package com.bytedance.pipo.http;

import com.bytedance.billing.model.HttpCallback;
import com.bytedance.billing.model.HttpClient;
import com.bytedance.billing.model.PayResult;
import com.bytedance.billing.util.AppExecutors;
import com.bytedance.pipo.billing.core.util.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * HttpClient backed by HttpURLConnection. Each request runs on the network IO executor and reports
 * through the callback from that thread.
 */
public class DefaultPipoHttpClient implements HttpClient {

    @Override
    public void get(final String url, final HttpCallback httpCallback) {
        AppExecutors.getInstance().getNetworkIO().execute(() -> doGet(url, httpCallback));
    }

    @Override
    public void post(final String url, final Map<String, String> parameters,
            final HttpCallback httpCallback) {
        // The lambda holds the map itself, and doPost reads it only when the task runs, so changes
        // the caller makes after this returns can still reach the request body.
        AppExecutors.getInstance().getNetworkIO().execute(() -> doPost(url, parameters, httpCallback));
    }

    /**
     * Blocks its worker thread: 60000 ms allows 60 seconds to connect and the same limit for each
     * wait on a read.
     */
    private static void doGet(final String url, final HttpCallback httpCallback) {
        Logger.info("{PipoPay}", "DefaultPipoHttpClient: do get with url of " + url);
        HttpURLConnection client = null;
        try {
            URL requestUrl = new URL(url);
            client = (HttpURLConnection) requestUrl.openConnection();
            client.setRequestMethod("GET");
            client.setConnectTimeout(60000);
            client.setReadTimeout(60000);

            // getResponseCode sends the request if it has not been sent yet; only 200 counts as
            // success, so codes such as 201 or 204 take the error path.
            if (client.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = client.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(
                        new InputStreamReader(inputStream, "UTF-8"));
                StringBuffer buffer = new StringBuffer();
                String line = null;
                // readLine drops line terminators and nothing is re-added, so a body of "a\nb"
                // reaches the callback as "ab".
                while ((line = bufferedReader.readLine()) != null) {
                    buffer.append(line);
                }
                bufferedReader.close();
                inputStream.close();
                httpCallback.onResponse(buffer.toString());
            } else {
                // The HTTP status goes into detailCode (for example 404 or 500), while the catch
                // blocks below set only a message, which lets callers tell a server reply from a
                // transport failure.
                PayResult result = new PayResult();
                result.setDetailCode(client.getResponseCode());
                result.setMessage("response code error");
                httpCallback.onError(result);
            }
        } catch (MalformedURLException e) {
            if (httpCallback != null) {
                PayResult result = new PayResult();
                result.setMessage(e.getLocalizedMessage());
                httpCallback.onError(result);
            }
        } catch (IOException e) {
            if (httpCallback != null) {
                PayResult result = new PayResult();
                result.setMessage(e.getLocalizedMessage());
                httpCallback.onError(result);
            }
        } finally {
            if (client != null) {
                client.disconnect();
            }
        }
    }

    private static void doPost(final String url, final Map<String, String> parameters, final HttpCallback httpCallback) {
        Logger.info("{PipoPay}", "DefaultPipoHttpClient: do post with url of " + url);
        // Form-encode the parameters as key=value pairs joined by '&'.
        StringBuffer params = new StringBuffer();
        // Only values are URL-encoded and keys are appended as given: {a=1, b=x y} becomes
        // a=1&b=x+y, with pair order following the map's key iteration order.
        for (String key : parameters.keySet()) {
            // The separator goes before every pair except the first, so the body has no leading or
            // trailing '&'.
            if (params.length() != 0) {
                params.append("&");
            }
            try {
                params.append(key).append("=").append(URLEncoder.encode(parameters.get(key), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        HttpURLConnection client = null;
        try {
            URL requestUrl = new URL(url);
            client = (HttpURLConnection) requestUrl.openConnection();
            client.setRequestProperty("accept", "*/*");
            client.setRequestProperty("connection", "Keep-Alive");
            client.setRequestProperty("Content-Length", String.valueOf(params.length()));
            client.setRequestMethod("POST");
            client.setConnectTimeout(60000);
            client.setReadTimeout(60000);
            client.setDoInput(true);
            // getOutputStream fails unless doOutput is set, and it must be set before the
            // connection is made.
            client.setDoOutput(true);
            // The form must be fully written and the writer closed before getResponseCode below,
            // because asking for the response ends the request's output phase.
            PrintWriter printWriter = new PrintWriter(client.getOutputStream());
            printWriter.write(params.toString());
            printWriter.flush();
            printWriter.close();
            // Success handling matches doGet: only 200 is accepted, and lines are joined without
            // their terminators.
            if (client.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = client.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(
                        new InputStreamReader(inputStream, "UTF-8"));
                StringBuffer buffer = new StringBuffer();
                String line = null;
                while ((line = bufferedReader.readLine()) != null) {
                    buffer.append(line);
                }
                bufferedReader.close();
                inputStream.close();
                httpCallback.onResponse(buffer.toString());
            } else {
                PayResult result = new PayResult();
                result.setDetailCode(client.getResponseCode());
                result.setMessage("response code error");
                httpCallback.onError(result);
            }
        } catch (MalformedURLException e) {
            if (httpCallback != null) {
                PayResult result = new PayResult();
                result.setMessage(e.getLocalizedMessage());
                httpCallback.onError(result);
            }
        } catch (IOException e) {
            if (httpCallback != null) {
                PayResult result = new PayResult();
                result.setMessage(e.getLocalizedMessage());
                httpCallback.onError(result);
            }
        } finally {
            if (client != null) {
                client.disconnect();
            }
        }
    }
}
