/*
 * Maps deep-link paths to in-app navigation route strings.
 */
package app.navigation2;

import com.norvorio.community.entrypoint.BrowseQuestionTypeKt;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * The map is built once, when the class is loaded.
 */
public final class DeepLinkRoutes {
    /**
     * Both answer and question lead to questionDetail. Several routes carry a display title after
     * their last slash. The pillar routes append entries 1, 2 and 3 of getPillarTags(), so that
     * list must have at least four entries when this class loads, or get throws an exception.
     */
    public static final Map<String, String> routes = MapsKt.mapOf(
        new Pair("answer", "questionDetail"),
        new Pair("article", "articleDetail"),
        new Pair("expert-coaches", "showMoreExpertCoaches"),
        new Pair("question", "questionDetail"),
        new Pair("questions-list/all-tags", "showAllTags"),
        new Pair("questions-list/for-me", "browseQuestions/forMe/For Me"),
        new Pair("questions-list/my-questions", "browseQuestions/myQuestions/My Questions"),
        new Pair("questions-list/nutrition", "browseQuestions/pillar/" + BrowseQuestionTypeKt.getPillarTags().get(2)),
        new Pair("questions-list/recovery", "browseQuestions/pillar/" + BrowseQuestionTypeKt.getPillarTags().get(3)),
        new Pair("questions-list/tag", "browseQuestions/tag"),
        new Pair("questions-list/training", "browseQuestions/pillar/" + BrowseQuestionTypeKt.getPillarTags().get(1)),
        new Pair("questions-list/trending", "browseQuestions/trending/\uD83D\uDD25 Trending"),
        new Pair("questions-list/unanswered", "browseQuestions/unanswered/Unanswered"),
        new Pair("user-profile", "showMemberProfile"),
        new Pair("reel", "fullScreenReel"),
        new Pair("reels", "fullScreenReelList"),
        new Pair("search", "search")
    );
}
