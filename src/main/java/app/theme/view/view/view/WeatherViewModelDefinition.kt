/*
 * Builds a ZSWeatherViewModel for Koin, resolving its one constructor argument from the scope.
 */
package app.theme.view.view.view

import com.rs.calendar.portable.vm.ZSWeatherViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object WeatherViewModelDefinition : Function2<Scope, DefinitionParameters, ZSWeatherViewModel> {
    /**
     * Supplied parameters are never read.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = ZSWeatherViewModel(scope.get())
}
