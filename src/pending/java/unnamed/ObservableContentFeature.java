/*
 * Installs a ktor request pipeline phase named ObservableContent directly after Render, so its
 * interceptor runs once the request body has been rendered. The config object must be a jt2, which
 * is passed to the y7 interceptor registered for that phase.
 */
package unnamed;

import io.ktor.client.HttpClient;
import io.ktor.client.request.HttpRequestPipeline;

public final class ObservableContentFeature implements ux0 {
    public static final ObservableContentFeature INSTANCE = new ObservableContentFeature();

    /**
     * Добавляет фазу "ObservableContent" сразу после рендера тела запроса и перехватывает её.
     */
    @Override
    public final void install(HttpClient client, Object config) {
        jt2 listener = (jt2) config;
        hd5 phase = new hd5("ObservableContent");
        client.getRequestPipeline().insertPhaseAfter(
                HttpRequestPipeline.Phases.getRender(),
                phase
        );

        client.getRequestPipeline().intercept(
                phase,
                new y7(listener, null, 0)
        );
    }
}
