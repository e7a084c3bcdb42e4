package app.theme.view.view.view

import repository.WeatherRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object WeatherRepositoryDefinition : Function2<Scope, DefinitionParameters, WeatherRepository> {
    /**
     * Each invoke constructs a new repository; parameter values are never read.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = WeatherRepository(scope.get())
}
