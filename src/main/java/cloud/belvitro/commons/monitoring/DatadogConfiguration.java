/*
 * Spring configuration that supplies the StatsDClient bean from three optional properties, each
 * defaulting to an empty string. Without an agent host it returns a no-op client, so metric calls
 * still work but send nothing; otherwise getTags turns the service name and namespace into
 * constant tags.
 */
package cloud.belvitro.commons.monitoring;

import com.google.common.base.Strings;
import com.timgroup.statsd.NoOpStatsDClient;
import com.timgroup.statsd.NonBlockingStatsDClient;
import com.timgroup.statsd.StatsDClient;

import java.util.ArrayList;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class DatadogConfiguration {

    @Value("${dd.agent.host:}")
    private String datadogAgentHost;

    @Value("${dd.service.name:}")
    private String datadogServiceName;

    @Value("${namespace:}")
    private String namespace;

    @Bean
    public StatsDClient statsDClient() {
        if (Strings.isNullOrEmpty(datadogAgentHost)) {
            return new NoOpStatsDClient();
        }

        // The default DogStatsD port 8125 is fixed, and every metric gets the "belvitro" prefix.
        return new NonBlockingStatsDClient("belvitro", datadogAgentHost, NonBlockingStatsDClient.DEFAULT_DOGSTATSD_PORT, getTags());
    }

    private String[] getTags() {
        ArrayList<String> tags = new ArrayList<>();
        // Blank values add no tag, so service "api" and namespace "prod" give [service:api,
        // kube_namespace:prod], and with neither set the array is empty.
        if (!Strings.isNullOrEmpty(datadogServiceName)) {
            tags.add("service:" + datadogServiceName);
        }
        if (!Strings.isNullOrEmpty(namespace)) {
            tags.add("kube_namespace:" + namespace);
        }
        return tags.toArray(new String[0]);
    }
}
