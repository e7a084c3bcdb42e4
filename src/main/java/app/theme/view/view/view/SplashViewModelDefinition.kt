/*
 * Builds a ZSSplashViewModel for Koin, resolving its one constructor argument from the scope.
 */
package app.theme.view.view.view

import com.rs.calendar.portable.vm.ZSSplashViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SplashViewModelDefinition : Function2<Scope, DefinitionParameters, ZSSplashViewModel> {
    /**
     * Supplied parameters are never read.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = ZSSplashViewModel(scope.get())
}
