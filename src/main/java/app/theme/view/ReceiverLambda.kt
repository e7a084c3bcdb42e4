package app.theme.view

import app.theme.core.main.repository.RemoteDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition that builds RemoteDataSource from the scope; definition parameters are ignored.
 */
object ReceiverLambda :Function2<Scope, DefinitionParameters,RemoteDataSource>{
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RemoteDataSource = RemoteDataSource(scope.get())
}
