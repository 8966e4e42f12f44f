package app.message;

import com.eskyfun.sdk.network.HttpRequest;
import com.mitanix.sdk.XLSDK;

public class ApiClient {
    /**
     * A request for the message server named by the setting XL_MESSAGE_URL.
     */
    public static HttpRequest createRequest() {
        return new HttpRequest(XLSDK.getInstance().getValueByKey("XL_MESSAGE_URL"));
    }
}
