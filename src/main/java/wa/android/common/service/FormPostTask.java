/*
 * Polls a server in a background loop. Each pass URL-encodes the shared parameter list as UTF-8
 * into the given POST and executes it. It then appends the response body to the shared buffer,
 * hands the buffer text and the service's resident tag to every registered component, clears the
 * buffer and sleeps for the service's poll interval. The loop is left when that sleep is
 * interrupted. Client and I/O errors are printed, and the next pass begins at once without
 * sleeping.
 */
package wa.android.common.service;

import com.blueware.agent.android.instrumentation.HttpInstrumentation;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;

import wa.android.common.App;
import wa.android.common.WAComponent;

/** Task which posts a form to a server. */
class FormPostTask implements Runnable {
    // ---------------------------------------------------------
    // Internal fields

    /** Service instance. */
    final WAResidentService service;

    /** List of parameters */
    final List params;

    final HttpPost post;

    final HttpClient client;

    final StringBuffer buffer;

    // ---------------------------------------------------------
    // Constructors

    /** Creates a task. */
    FormPostTask(final WAResidentService service, final List params,
            final HttpPost post, final HttpClient client,
            final StringBuffer buffer) {
        this.service = service;
        this.params = params;
        this.post = post;
        this.client = client;
        this.buffer = buffer;
        // Counts completed passes, starting from zero for each task.
        iterations = 0;
    }

    /** Post current form to the server, repeatedly. */
    public void run() {
        while (true) {
            try {
                // Rebuilt on every pass, so each request encodes whatever params holds at that
                // moment.
                UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params,
                        "UTF-8");
                post.setEntity(entity);

                HttpResponse response = !(client instanceof HttpClient) ? client.execute(post)
                        : HttpInstrumentation.execute((HttpClient) client, post);

                String responseText = EntityUtils
                        .toString(response.getEntity());
                buffer.append(responseText);

                // Process the event
                for (WAComponent c : App.components) {
                    // Every component receives the same accumulated text. The buffer is emptied
                    // right after this loop so the next response is not appended to this one.
                    c.requestResident(buffer.toString(), service.residentTag);
                }

                // Clear the buffer
                buffer.delete(0, buffer.length());

                // Reached only if the request and the dispatch did not throw, so a pass that fails
                // with an IOException is not counted.
                ++iterations;

                Thread.sleep(WAResidentService.pollInterval);
            } catch (ClientProtocolException e) {
                // ClientProtocolException is a subclass of IOException, so its catch has to come
                // before the IOException one or the code does not compile.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
                // Restores the interrupted flag that sleep cleared, so the thread's owner can
                // still see the interrupt after the task returns.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Number of iterations received. */
    int iterations;
}
