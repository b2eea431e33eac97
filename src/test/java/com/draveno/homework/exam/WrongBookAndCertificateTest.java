/*
 * Runs the wrong-question books, a paid paper, certificates and adding a wrong question from a
 * photo under Robolectric, with one BackendRule for the class and storage permissions granted
 * before each test. Every test logs in with loginAs, prepares data by awaiting ExamAPI calls, and
 * then drives the screens through click, which idles the main looper after each tap. Files that
 * screens write are checked on disk under CommonAppConfig.DOWN_LOAD_PATH, the book's counters are
 * parsed by okAndTotal, and popup contents are read by shareChoices and payDialog.
 */
package com.draveno.homework.exam;

import static com.draveno.common.server.BackendRule.await;
import static com.draveno.homework.exam.ExamFlowTest.find;
import static com.draveno.homework.exam.ExamFlowTest.next;
import static com.draveno.homework.exam.ExamFlowTest.text;
import static com.draveno.homework.exam.ExamFlowTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.bean.ConfigBean;
import com.draveno.common.bean.UserBean;
import com.draveno.common.server.BackendRule;
import com.draveno.common.server.MapBuilder;
import com.draveno.common.server.RequestFactory;
import com.draveno.homework.R;
import com.draveno.detail.view.dialog.ChargePayDialogFragment;
import com.draveno.homework.exam.api.ExamAPI;
import com.draveno.homework.exam.bean.ExamQuestionBean;
import com.draveno.homework.exam.business.ExamHelper;
import com.draveno.homework.exam.view.activity.CertificateDetailActivity;
import com.draveno.homework.exam.view.activity.CertificateExamActivity;
import com.draveno.homework.exam.view.activity.ExamDetailActivity;
import com.draveno.homework.wrongtopic.api.WrongQuestionAPI;
import com.draveno.homework.wrongtopic.bean.WrongQuestionBean;
import com.draveno.homework.wrongtopic.view.activity.CropPhotoActivity;
import com.draveno.homework.wrongtopic.view.activity.MyWrongQuestionActivity;
import com.draveno.homework.wrongtopic.view.activity.NormalWrongDeatailActivity;
import com.draveno.homework.wrongtopic.view.activity.SelfWrongQuestionDetailActivity;
import com.draveno.homework.wrongtopic.view.activity.WrongQuestionActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Paid papers, certificates and the wrong-question books against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class WrongBookAndCertificateTest {

    @ClassRule
    public static final BackendRule BACKEND = new BackendRule();

    @Before
    public void setUp() throws Exception {
        // Granting both storage permissions up front lets the download, export and photo screens
        // find them granted and go on without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static void loginAs(String username, String pass) throws Exception {
        // Stores the id and token from the login before the base-info request, so that request is
        // made with this login in place; the profile is then kept as the current UserBean.
        JSONObject info = await(RequestFactory.getRequestManager().originalRequest("Login.Login",
                MapBuilder.factory().put("username", username).put("pass", pass).build())).values().get(0).getInfo_0();
        CommonAppConfig.setLoginInfo(info.getString("id"), info.getString("token"), true);
        JSONObject base = await(RequestFactory.getRequestManager().originalRequest("User.getBaseInfo",
                MapBuilder.factory().build())).values().get(0).getInfo_0();
        CommonAppConfig.setUserBean(base.toJavaObject(UserBean.class));
    }

    /** a tap, then the main looper idled (the bound click listeners take one tap per frame) */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<File> pdfs() {
        // Only files whose names start with the export prefix count. listFiles gives null when the
        // folder is missing or cannot be read, and that case becomes an empty list.
        File[] files = new File(CommonAppConfig.DOWN_LOAD_PATH).listFiles((d, n) -> n.startsWith("错题下载"));
        return files == null ? new ArrayList<>() : Arrays.asList(files);
    }

    @Test
    public void chosenWrongQuestionsAreDownloadedAsPdfAndThenDeleted() throws Exception {
        loginAs("13800000001", "123456");
        // paper 1 handed in unanswered: its five questions are in the book
        await(ExamAPI.getTopicQuestionList("1", 0));
        // endTests on a paper with nothing answered puts all its questions in the book.
        assertTrue(await(ExamAPI.endTests("1")).values().get(0));

        Activity book = Robolectric.buildActivity(WrongQuestionActivity.class).setup().get();
        ((ViewPager) book.findViewById(R.id.viewpager)).setCurrentItem(1);
        // The exam tab's rows appear once the list arrives; the paper's title marks it loaded.
        waitFor(() -> find(book.getWindow().getDecorView(), TextView.class, v -> v.getText().toString().contains("数学期中模拟卷")) != null);
        // The right button enters selection, all selects every question, and export starts the PDF
        // download.
        click(book, R.id.right);
        click(book, R.id.all);
        click(book, R.id.export);
        // the app polls for the file every second until it is ready, then offers to show it
        for (int i = 0; i < 100 && (ShadowDialog.getLatestDialog() == null || find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                TextView.class, v -> "是否查看下载完成的试题？".contentEquals(v.getText())) == null); i++) {
            // Each round moves the looper 200ms in virtual time and sleeps 20ms in real time, so
            // background work can finish; 100 rounds give up to 20 seconds of looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
        // Takes the first exported file, and fails with NoSuchElementException if none was
        // written.
        File pdf = pdfs().iterator().next();
        // ISO-8859-1 maps each byte to one character, so the check reads the file's first four
        // bytes as the PDF signature.
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF"));

        // deleting them on the book opened again
        Activity again = Robolectric.buildActivity(WrongQuestionActivity.class).setup().get();
        ((ViewPager) again.findViewById(R.id.viewpager)).setCurrentItem(1);
        waitFor(() -> find(again.getWindow().getDecorView(), TextView.class, v -> v.getText().toString().contains("数学期中模拟卷")) != null);
        // On the reopened book, delete enters selection, all selects everything, and the export
        // button then acts on that selection, so the rows disappear.
        click(again, R.id.delete);
        click(again, R.id.all);
        click(again, R.id.export);
        waitFor(() -> find(again.getWindow().getDecorView(), TextView.class, v -> v.getText().toString().contains("数学期中模拟卷")) == null);
        // The backend confirms that paper 1's wrong questions are gone, not just the rows on
        // screen.
        assertTrue(await(WrongQuestionAPI.getTestWrongQuestionList("1", null)).values().get(0).isEmpty());
    }

    /** the names of the share popup's choices */
    private static String shareChoices() {
        StringBuilder names = new StringBuilder();
        // The predicate records each TextView's text and returns false, so find never stops early
        // and every label in the popup is collected, separated by spaces.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, v -> {
            names.append(v.getText()).append(' ');
            return false;
        });
        return names.toString();
    }

    @Test
    public void aPaidPaperStaysUnboughtWhenPaymentFailsAndItsPdfIsDownloaded() throws Exception {
        loginAs("13800000001", "123456");
        // Paper 2 is the paid one; its detail page offers the sign-up button while it is unbought.
        FragmentActivity signUp = Robolectric.buildActivity(ExamDetailActivity.class,
                new Intent().putExtra("id", "2")).setup().get();
        waitFor(() -> text(signUp, R.id.tv_title).equals("语文冲刺卷（付费）"));
        assertEquals("我要报名", text(signUp, R.id.btn_commit));

        // signing up goes to the pay dialog; WeChat Pay answers unpaid, which closes the page
        click(signUp, R.id.btn_commit);
        waitFor(() -> payDialog(signUp) != null);
        // Pays through the WeChat button; the backend answers unpaid, the page finishes, and the
        // paper still reports ifBuy false.
        payDialog(signUp).getDialog().findViewById(R.id.btn_pay_wx).performClick();
        waitFor(signUp::isFinishing);
        assertTrue(signUp.isFinishing());
        assertFalse(await(ExamAPI.getExamDetail("2")).values().get(0).ifBuy());

        // A fresh detail page is built because the first one has finished.
        Activity detail = Robolectric.buildActivity(ExamDetailActivity.class,
                new Intent().putExtra("id", "2")).setup().get();
        waitFor(() -> text(detail, R.id.tv_title).equals("语文冲刺卷（付费）"));
        assertEquals("我要报名", text(detail, R.id.btn_commit));
        // the paper's PDF: downloaded once, then the icon marks it cached
        View download = detail.findViewById(R.id.text_title_time_right_download);
        assertEquals(View.VISIBLE, download.getVisibility());
        click(detail, R.id.text_title_time_right_download);
        // The icon turns selected once the download is done, and the file is then named after the
        // paper's title.
        waitFor(download::isSelected);
        File pdf = new File(CommonAppConfig.DOWN_LOAD_PATH, "语文冲刺卷（付费）.pdf");
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF"));

        // sharing offers the poster too
        click(detail, R.id.btn_share);
        // The collected labels are passed as the message, so a failure shows which choices were
        // offered.
        assertTrue(shareChoices(), shareChoices().contains("生成海报"));
    }

    /**
     * Returns the first ChargePayDialogFragment whose dialog exists, or null, so the wait ends
     * only when the pay buttons can be looked up on that dialog.
     */
    private static ChargePayDialogFragment payDialog(FragmentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChargePayDialogFragment && ((ChargePayDialogFragment) f).getDialog() != null) {
                return (ChargePayDialogFragment) f;
            }
        }
        return null;
    }

    @Test
    public void aPassedPaperGivesACertificateThatIsShared() throws Exception {
        loginAs("13800000002", "abc888");
        // paper 1: the true/false, single-choice and blank questions right, 50 of 100, then the
        // multiple choice as well: 70, passed (60)
        List<ExamQuestionBean> questions = ExamHelper.parseExamList(await(ExamAPI.getTopicQuestionList("1", 0)).values().get(0).getJSONArray("list"));
        questions.get(0).setSelfAnswer("1");
        questions.get(1).getOptionList().get(2).setSelect(true);
        questions.get(2).getOptionList().get(0).setSelect(true);
        questions.get(2).getOptionList().get(2).setSelect(true);
        questions.get(3).getOptionList().get(0).setName("北京");
        for (int i = 0; i < 4; i++) {
            assertTrue(await(ExamAPI.setAnswer("1", ExamHelper.createAnswer(i + 1, questions.get(i)))).values().get(0));
        }
        assertTrue(await(ExamAPI.endTests("1")).values().get(0));

        Activity certificates = Robolectric.buildActivity(CertificateExamActivity.class).setup().get();
        // The certificates list loads asynchronously; the first RecyclerView that has a row is the
        // one to tap.
        waitFor(() -> find(certificates.getWindow().getDecorView(), RecyclerView.class, v -> v.getChildCount() > 0) != null);
        find(certificates.getWindow().getDecorView(), RecyclerView.class, v -> v.getChildCount() > 0).getChildAt(0).performClick();
        Activity certificate = next(CertificateDetailActivity.class);
        // its picture, loaded from the address the list gives
        waitFor(() -> ((ImageView) certificate.findViewById(R.id.img_thumb)).getDrawable() != null);
        assertNotNull(((ImageView) certificate.findViewById(R.id.img_thumb)).getDrawable());

        // shared as a picture: no poster among the choices
        click(certificate, R.id.btn_share);
        String choices = shareChoices();
        // The popup must offer 微信 but not 生成海报, unlike the paper's share, which offers the poster.
        assertTrue(choices, choices.contains("微信") && !choices.contains("生成海报"));
    }

    private static int[] okAndTotal(Activity book) {
        // Splits a label like "3/8" into {3, 8}: answers grasped and the total. It throws if the
        // label has no slash yet, which is why the test waits for "/" first.
        String[] n = text(book, R.id.tv_wrong_question_num).split("/");
        return new int[]{Integer.parseInt(n[0]), Integer.parseInt(n[1])};
    }

    @Test
    public void aQuestionAddedFromAPhotoIsMarkedAsGraspedInTheOlderBook() throws Exception {
        loginAs("13800000001", "123456");
        // paper 1 handed in unanswered: its questions are in the book, and their details open
        await(ExamAPI.getTopicQuestionList("1", 0));
        assertTrue(await(ExamAPI.endTests("1")).values().get(0));
        Activity book = Robolectric.buildActivity(MyWrongQuestionActivity.class).setup().get();
        waitFor(() -> text(book, R.id.tv_wrong_question_num).contains("/"));
        int[] before = okAndTotal(book);
        // The question's stem text locates its row; the climb below reaches the row's item view.
        waitFor(() -> find(book.getWindow().getDecorView(), TextView.class, v -> v.getText().toString().contains("0 是自然数")) != null);
        View bank = find(book.getWindow().getDecorView(), TextView.class, v -> v.getText().toString().contains("0 是自然数"));
        while (!(bank.getParent() instanceof RecyclerView)) bank = (View) bank.getParent();
        bank.performClick();
        Activity bankDetail = next(NormalWrongDeatailActivity.class);
        assertNotNull(find(bankDetail.findViewById(R.id.vp_question_stem), TextView.class, v -> v.getText().toString().contains("0 是自然数")));
        // its answer stays masked until the mask is tapped
        assertEquals(View.VISIBLE, bankDetail.findViewById(R.id.vp_answer_overlap).getVisibility());
        // The answer mask is visible until tapped and gone after.
        click(bankDetail, R.id.vp_answer_overlap);
        assertEquals(View.GONE, bankDetail.findViewById(R.id.vp_answer_overlap).getVisibility());

        // the app's settings name the upload service
        CommonAppConfig.setConfig(await(RequestFactory.getRequestManager().originalRequest("Home.GetConfig",
                MapBuilder.factory().build())).values().get(0).getInfo_0().toJavaObject(ConfigBean.class));
        // the photo the picker hands on: cropped, answered, uploaded and added
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "question.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A blank 200x100 bitmap saved as JPEG at quality 90 gives the crop screen a readable
            // image at path.
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Activity crop = Robolectric.buildActivity(CropPhotoActivity.class,
                new Intent().putExtra("path", photo.getAbsolutePath())).setup().get();
        ((EditText) crop.findViewById(R.id.et_answer)).setText("B");
        click(crop, R.id.btn_crop);
        click(crop, R.id.btn_confirm);
        waitFor(crop::isFinishing);
        assertTrue(crop.isFinishing());
        // The book on screen refreshes by itself: its total rises by one.
        waitFor(() -> okAndTotal(book)[1] == before[1] + 1);
        assertEquals(before[1] + 1, okAndTotal(book)[1]);

        // the new one is last among those still to learn: opened, marked as grasped
        RecyclerView list = find(book.getWindow().getDecorView(), RecyclerView.class, v -> v.getChildCount() > 0);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Waits until the last data row's bean reports type 0 before that row is opened.
        waitFor(() -> ((WrongQuestionBean) rows.getData().get(rows.getData().size() - 1)).getType() == 0);
        // Adapter positions count the header rows before the data, so the last data row is at
        // header count plus data size minus 1.
        int last = rows.getHeaderLayoutCount() + rows.getData().size() - 1;
        list.scrollToPosition(last);
        // The scroll only takes effect once the looper runs; without this,
        // findViewHolderForAdapterPosition could return null for a row not yet laid out.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(last).itemView.performClick();
        Activity detail = next(SelfWrongQuestionDetailActivity.class);
        // the photo, from the address the book keeps for it
        waitFor(() -> ((ImageView) detail.findViewById(R.id.img_thumb)).getDrawable() != null);
        assertNotNull(((ImageView) detail.findViewById(R.id.img_thumb)).getDrawable());
        click(detail, R.id.btn_know);
        // The book's grasped count rises by one, and the know button hides on the detail.
        waitFor(() -> okAndTotal(book)[0] == before[0] + 1);
        assertEquals(before[0] + 1, okAndTotal(book)[0]);
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.btn_know).getVisibility());

        // the filter: grasped ones only
        click(book, R.id.btn_select_class);
        // The filter dialog's 已掌握 choice limits the list to grasped questions.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, v -> "已掌握".contentEquals(v.getText())).performClick();
        waitFor(() -> false);
        assertEquals("已掌握", text(book, R.id.btn_select_class));
        // The list then holds as many rows as the grasped count on the counter, before[0] plus the
        // one just marked.
        assertEquals(before[0] + 1, ((BaseQuickAdapter<?, ?>) find(book.getWindow().getDecorView(), RecyclerView.class, v -> true).getAdapter()).getData().size());
    }
}
