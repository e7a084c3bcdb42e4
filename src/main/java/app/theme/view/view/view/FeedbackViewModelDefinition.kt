package app.theme.view.view.view

import com.rs.calendar.portable.vm.ZSFeedbackViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FeedbackViewModelDefinition : Function2<Scope, DefinitionParameters, ZSFeedbackViewModel> {
    /**
     * parameters are unused, so those supplied when injecting have no effect.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = ZSFeedbackViewModel(scope.get())
}
