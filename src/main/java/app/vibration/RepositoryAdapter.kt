/*
 * Puts one of five repository types behind a single flow use case. Each constructor stores its own
 * argument and sets the other four fields to null. execute then tests the fields in a fixed order
 * and returns the flow of whichever one is set. Only the chat level branch reads params.
 */
package app.vibration

import app.chat.data.ChatLevelRepositoryImpl
import app.chat.ChatRepository
import billing.BillingRepositoryImpl
import belvania.BelvaNiaRepository
import domain.base.BaseFlowUseCase
import app.util.DependencyHolder as SessionRepository

// Exactly one repository is set, chosen by the constructor that was used.
class RepositoryAdapter : BaseFlowUseCase<Any, Any?> {

    /**
     * Nullable because only one constructor fills each field.
     */
    private val repository: SessionRepository?
    private val belvaNiaRepository: BelvaNiaRepository?
    private val billingRepository: BillingRepositoryImpl?

    constructor(repository: SessionRepository) : super() {
        this.repository = repository
        this.belvaNiaRepository = null
        this.billingRepository = null
        this.chatRepository = null
        this.chatLevelRepository = null
    }

    constructor(repository: BelvaNiaRepository) : super() {
        this.belvaNiaRepository = repository
        this.repository = null
        this.billingRepository = null
        this.chatRepository = null
        this.chatLevelRepository = null
    }

    constructor(repository: BillingRepositoryImpl) : super() {
        this.billingRepository = repository
        this.repository = null
        this.belvaNiaRepository = null
        this.chatRepository = null
        this.chatLevelRepository = null
    }
    
    /**
     * These are declared after some constructors, yet every constructor still has to assign them,
     * because they are vals without initializers.
     */
    private val chatRepository: ChatRepository?
    private val chatLevelRepository: ChatLevelRepositoryImpl?
    
    constructor(repo: ChatRepository) : super() {
        this.chatRepository = repo
        this.repository = null
        this.belvaNiaRepository = null
        this.billingRepository = null
        this.chatLevelRepository = null
    }
    
    constructor(repository: ChatLevelRepositoryImpl) : super() {
        this.chatLevelRepository = repository
        this.repository = null
        this.belvaNiaRepository = null
        this.billingRepository = null
        this.chatRepository = null
    }

    /**
     * With a BillingRepositoryImpl, the first two checks fail and getPaywallSubscriptions is
     * returned. The else branch is reached only after the ChatLevelRepositoryImpl constructor, and
     * there params must be a String, or the cast throws.
     */
    override suspend fun execute(params: Any): kotlinx.coroutines.flow.Flow<Any?> {
        return when {
            repository != null -> repository.vibrationSettingDataSource.getEnabled()
            belvaNiaRepository != null -> belvaNiaRepository.getSenses()
            billingRepository != null -> billingRepository.getPaywallSubscriptions()
            chatRepository != null -> chatRepository.getChat()
            else -> chatLevelRepository!!.notifyLevelChanged(params as String)
        }
    }
}
