/*
 * Splash view model whose repository argument is accepted but not kept as a property.
 */
package com.rs.calendar.portable.vm

import repository.SplashRepository
import com.rs.calendar.portable.vm.base.ZSBaseViewModel

class ZSSplashViewModel(splashRepository: SplashRepository) : ZSBaseViewModel() {


}
