/*
 * Holds a request's source IP, original URL and request id, and converts them to and from JSON
 * through one shared ObjectMapper for the request-info header. Both conversions return null
 * instead of throwing on a Jackson I/O error.
 */
package cloud.belvitro.commons.logging;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public class RequestInformation {
    public static final String REQUEST_INFO_HEADER = "x-belvitro-request-info";

    /**
     * Unknown JSON properties are ignored, so {"requestId":"r1","other":1} reads as requestId r1,
     * with the other two fields left null.
     */
    private static final ObjectMapper objectMapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private String sourceIp;

    private String originalUrl;

    private String requestId;

    public static RequestInformation fromString(String input) {
        try {
            return objectMapper.readValue(input, RequestInformation.class);
        } catch (IOException e) {
            return null;
        }
    }

    public String serialize() {
        try {
            // Under Jackson's default settings, unset fields are written as JSON nulls.
            return objectMapper.writeValueAsString(this);
        } catch (IOException e) {
            return null;
        }
    }

    public String getSourceIp() {
        return sourceIp;
    }

    public void setSourceIp(String sourceIp) {
        this.sourceIp = sourceIp;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

}
