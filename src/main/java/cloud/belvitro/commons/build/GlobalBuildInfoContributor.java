/*
 * Adds build and deploy details to the Spring Boot actuator info output. The revision and both
 * timestamps are injected from BUILD_REVISION, BUILD_TIMESTAMP and DEPLOY_TIMESTAMP, each with an
 * empty default. contribute publishes each timestamp both raw and as an ISO-8601 string built by
 * toIso8601Date.
 */
package cloud.belvitro.commons.build;

import com.belvitro.artery.utils.MapBuilder;

import java.time.Instant;

import org.jetbrains.annotations.Nullable;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.actuate.info.Info;
import org.springframework.boot.actuate.info.InfoContributor;
import org.springframework.stereotype.Component;

@Component
public class GlobalBuildInfoContributor implements InfoContributor {

  @Value("${BUILD_REVISION:}")
  @Nullable
  private String buildRevision;

  @Value("${BUILD_TIMESTAMP:}")
  @Nullable
  private Long buildTimestamp;

  @Value("${DEPLOY_TIMESTAMP:}")
  @Nullable
  private Long deployTimestamp;

  @Override
  public void contribute(Info.Builder builder) {
    builder
        .withDetail(
            "build",
            MapBuilder.of(
                "revision", buildRevision, "timestamp", buildTimestamp, "readableTimestamp", toIso8601Date(buildTimestamp)
            )
        )
        .withDetail(
            "deploy", MapBuilder.of("timestamp", deployTimestamp, "readableTimestamp", toIso8601Date(deployTimestamp))
        );
  }

  @Nullable
  private String toIso8601Date(Long timestamp) {
    // The timestamp is read as epoch milliseconds, so 0 becomes 1970-01-01T00:00:00Z; a null
    // timestamp gives a null readable value.
    if (timestamp != null) {
      return Instant.ofEpochMilli(timestamp).toString();
    }
    return null;
  }

}
