package app.theme2

/**
 * One page of questions; the paging numbers are not derived from the questions list.
 */
data class QuestionPage(
    val page: Int,
    val total: Int,
    val totalPages: Int,
    val questions: List<Question>
)
