package es.bellavik.android.network.request;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import es.bellavik.android.network.response.BaseResponse;

public class BaseRequest  {

    private static final String BASE_URL = "https://warnings-api.example/";

    /**
     * Always an asynchronous POST; results arrive in the handler.
     */
    protected void start(String relativePath, RequestParams params, BaseResponse response) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(getUrlWithRelativePath(relativePath), params, response);
    }

    protected RequestParams createParams()  {
        return new RequestParams();
    }

    /**
     * "list" yields BASE_URL plus "list", so BASE_URL keeps its trailing slash. The system
     * property warnings.api.url, when set, stands in for BASE_URL.
     */
    protected String getUrlWithRelativePath(String relativePath) {
        return System.getProperty("warnings.api.url", BASE_URL) + relativePath;
    }

}
