package com.draveno.homework.exam;

import static com.draveno.common.server.BackendRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.server.BackendRule;
import com.draveno.common.server.MapBuilder;
import com.draveno.common.server.RequestFactory;
import com.draveno.common.server.entity.Data;
import com.draveno.homework.exam.api.ExamAPI;
import com.draveno.homework.exam.bean.ExamQuestionBean;
import com.draveno.homework.exam.business.ExamHelper;

import java.util.List;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An exam taken against the stand-in backend through the app's own API and answer builder.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamFlowTest {

    @ClassRule
    public static final BackendRule BACKEND = new BackendRule();

    @Before
    public void login() throws Exception {
        loginAs("13800000001", "123456");
    }

    static void loginAs(String username, String pass) throws Exception {
        Data<JSONObject> data = await(RequestFactory.getRequestManager().originalRequest("Login.Login",
                MapBuilder.factory().put("username", username).put("pass", pass).build())).values().get(0);
        CommonAppConfig.setLoginInfo(data.getInfo_0().getString("id"), data.getInfo_0().getString("token"), true);
    }

    private static List<ExamQuestionBean> start(String paper) throws Exception {
        JSONObject topic = await(ExamAPI.getTopicQuestionList(paper, 0)).values().get(0);
        return ExamHelper.parseExamList(topic.getJSONArray("list"));
    }

    private static void answer(String paper, int index, ExamQuestionBean bean) throws Exception {
        assertTrue(await(ExamAPI.setAnswer(paper, ExamHelper.createAnswer(index + 1, bean))).values().get(0));
    }

    @Test
    public void endedExamScoresItsAnswersAndWrongOnesGoToTheWrongBook() throws Exception {
        List<ExamQuestionBean> questions = start("1");
        assertEquals(5, questions.size());
        // true/false right (10), single choice right (20), multiple choice half chosen (0),
        // blank right apart from a space (20), written answer missing a keyword (0)
        questions.get(0).setSelfAnswer("1");
        questions.get(1).getOptionList().get(2).setSelect(true);
        questions.get(2).getOptionList().get(0).setSelect(true);
        questions.get(3).getOptionList().get(0).setName("北 京");
        questions.get(4).setSelfAnswer("直角三角形");
        for (int i = 0; i < questions.size(); i++) {
            answer("1", i, questions.get(i));
        }
        assertTrue(await(ExamAPI.endTests("1")).values().get(0));

        JSONObject score = await(ExamAPI.getScoreResult("1")).values().get(0);
        assertEquals("50", score.getString("score"));
        assertEquals("3", score.getString("correct_nums"));
        assertEquals("2", score.getString("error_nums"));

        List<ExamQuestionBean> wrong = await(com.draveno.homework.wrongtopic.api.WrongQuestionAPI.getTestWrongQuestionList("1", null)).values().get(0);
        assertEquals(2, wrong.size());
        assertEquals("103", wrong.get(0).getId());
    }

    @Test
    public void answersAfterHandingInAreRefusedAndAResumedExamKeepsItsAnswers() throws Exception {
        loginAs("13800000002", "abc888");
        List<ExamQuestionBean> questions = start("3");
        questions.get(0).getOptionList().get(2).setSelect(true);
        answer("3", 0, questions.get(0));

        List<ExamQuestionBean> resumed = start("3");
        assertEquals(1, resumed.get(0).getIsans());
        assertEquals("2", resumed.get(0).getUserAnswer().getRs());
        assertEquals(0, resumed.get(1).getIsans());

        await(ExamAPI.endTests("3"));
        Data<JSONObject> late = await(RequestFactory.getRequestManager().originalRequest("Tests.SetAnswer",
                MapBuilder.factory().put("testsid", "3").put("result", ExamHelper.createAnswer(2, resumed.get(1))).build())).values().get(0);
        assertFalse(late.isSucc());
    }

    @Test
    public void aPaidPaperStaysLockedUnbought() throws Exception {
        assertFalse(await(ExamAPI.getExamDetail("2")).values().get(0).ifBuy());
        assertEquals(0, await(ExamAPI.checkTest("2", 0)).values().get(0).getCode());
        assertTrue(await(ExamAPI.getTopicQuestionList("2", 0)).values().isEmpty());
    }

    @Test
    public void favouriteToggles() throws Exception {
        assertTrue(await(ExamAPI.setFav("1", "102", 1)).values().get(0));
        List<JSONObject> favs = await(ExamAPI.getFavList()).values().get(0);
        assertEquals(1, favs.size());
        assertEquals(1, favs.get(0).getIntValue("isfav"));
        assertTrue(await(ExamAPI.setFav("1", "102", 2)).values().get(0));
        assertTrue(await(ExamAPI.getFavList()).values().get(0).isEmpty());
    }

    @Test
    public void aSmartPaperResumesWithItsAnswersAndRenewsWithTheWrongOnes() throws Exception {
        loginAs("13800000002", "abc888");
        com.draveno.homework.exam.bean.BaseGroupQuestionBean paper = await(ExamAPI.getGroupQuestionList("11")).values().get(0);
        List<ExamQuestionBean> questions = ExamHelper.parseExamList(paper.getList());
        questions.get(0).setSelfAnswer("0");
        assertTrue(await(ExamAPI.setGroupAnswer(paper.getDidId(), questions.get(0).getId(),
                ExamHelper.createAnswer(1, questions.get(0)))).values().get(0));

        List<ExamQuestionBean> resumed = await(ExamAPI.getRecordGroupList(paper.getDidId())).values().get(0);
        assertEquals("0", resumed.get(0).getRs_user_str().getRs());
        assertEquals(null, resumed.get(1).getRs_user_str());

        // practising the wrong ones again: the true/false question answered wrong and the
        // unanswered one, with no answers kept
        List<ExamQuestionBean> renewed = await(ExamAPI.getGroupQuestionListError(paper.getDidId(), 1)).values().get(0);
        assertEquals(2, renewed.size());
        assertEquals(0, renewed.get(0).getIsans());
    }
}
