package com.quanebex.userapp.modules.community

import android.view.animation.Animation

// Empty animation used to replace the default fragment transition.
class ZeroDurationAnimation : Animation()
