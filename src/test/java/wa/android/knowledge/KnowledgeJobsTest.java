/*
 * Opens the knowledge base from the 知识库 board entry under Robolectric and checks the titles in the
 * list. It then taps a row and checks that the detail request carries that article's id and that
 * the article body is loaded into the web view.
 */
package wa.android.knowledge;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static wa.android.testing.AppRun.tapRow;

import android.app.Activity;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wa.android.knowledge.activity.KnowledgeDetailActivity;
import wa.android.testing.AppRun;
import wa.u8.crm.mk.R;

/** The knowledge screens, opened from their board entry against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeJobsTest {

    private AppRun run;

    @Before
    public void start() throws Exception {
        run = new AppRun();
    }

    @After
    public void stop() {
        run.stop();
    }

    @Test
    public void listOpensAnArticle() {
        Activity list = AppRun.openModule(run.signIn(), "知识库");
        String shown = AppRun.text(list);
        assertTrue(shown, shown.contains("退货处理流程") && shown.contains("新品价格政策"));

        Activity article = tapRow(list, list.findViewById(R.id.knowledgeMain_list), "退货处理流程");
        assertTrue(article instanceof KnowledgeDetailActivity);
        assertTrue(run.sent("getKnowledgeDetail").contains("knowledgeid=K0001"));
        WebView page = article.findViewById(R.id.knowledge_info);
        // The body is loaded with loadDataWithBaseURL, so the shadow's record of that call holds
        // the HTML.
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("收到退货申请后三个工作日内审核"));
    }
}
