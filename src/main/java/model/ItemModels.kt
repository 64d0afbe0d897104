package model

/** The rows of a list: a line of text, a subject with its sender, and a sender's note beside a large icon. */
interface ItemModels {
    interface Text {
        val text: String
    }

    interface Rating {
        val title: String
        val subject: Subject
        val detail: String
        val icon: Int?
        val iconPrimaryColor: Int?
        val iconSecondaryColor: Int?
    }

    interface Annotated {
        val title: String
        val subtitle: String?
        val subtitleRes: Int
        val detail: String
        val icon: Int
        val iconPrimaryColor: Int
        val iconSecondaryColor: Int
    }

    data class Subject(val label: String)
}
