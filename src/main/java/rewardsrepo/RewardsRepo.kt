package rewardsrepo

import app.api.services.AppRepository
import app.api.services.ProfileApi
import io.reactivex.disposables.CompositeDisposable
import rewards.RewardsStore

/**
 * The rewards store of the application component; RewardsStore declares no members.
 */
class RewardsRepo(
    private val compositeDisposable: CompositeDisposable,
    private val coreApiRepository: AppRepository,
    private val userApiRepository: ProfileApi
) : RewardsStore
