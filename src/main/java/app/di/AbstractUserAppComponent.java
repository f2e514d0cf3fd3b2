package app.di;

import meldetra.MeldeTraEditInjector;
import billing.BillingFragmentInjector;
import chat.ConversationInjector;
import coaching.CoachingNavInjector;
import app.community.CommunityFragmentInjector;
import app.injection.gympass.GymPassIntroInjector;
import app.auth.login.LoginFragmentInjector;
import navigation.NavigationInjector;
import app.onboarding.mapping.OnboardingInjector;
import app.nav.args.CreateVerificationCompleteFragmentInjector;
import app.nav.args.CreateVerifyBirthdateFragmentInjector;
import app.nav.args.PhoneEntryFragmentInjector;
import app.nav.args.SelectAuthMethodFragmentInjector;
import app.nav.args.VerifyCodeFragmentInjector;
import screens.ScreenInjector;
import app.workout3.FragmentInjector;
import app.injection.ui.DialogFragmentInjector;
import app.injection.ui.DialogSheetInjector;
import app.injection.ui.SheetDialogInjector;
import app.injection.ui.SheetFragmentInjector;
import app.video.hilt.VideoFragmentInjector;
import app.workout.ui.AlternativesFragmentInjector;
import app.workout.ui.OblaNiaFragmentInjector;
import oblania.NavInjector;
import accesstype.injection.AccessTypeInjector;
import app.brireno.BrireNoInjector;
import app.coaching.GroupTrainingInjector;
import developer.hilt.ApplicationLogsFragmentInjector;
import developer.hilt.DeveloperSettingsFragmentInjector;
import referral.hilt.MemberReferralProgramFragmentInjector;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Collects every fragment, dialog, sheet and screen injector interface so one component can inject
 * them all. Adding a new injectable screen means adding its injector interface here. Several
 * FragmentInjector types exist in different packages, so all but one stay qualified.
 */
public abstract class AbstractUserAppComponent implements HomeFragmentInjector, CreateVerificationCompleteFragmentInjector, CreateVerifyBirthdateFragmentInjector, PhoneEntryFragmentInjector, SelectAuthMethodFragmentInjector, VerifyCodeFragmentInjector, LoginFragmentInjector, ConversationInjector, NavigationInjector, CoachingNavInjector, ScreenInjector, GymPassIntroInjector, VideoFragmentInjector, CommunityFragmentInjector, BillingFragmentInjector, OnboardingInjector, AlternativesFragmentInjector, OblaNiaFragmentInjector, FragmentInjector, NavInjector, MeldeTraEditInjector, SheetFragmentInjector, DialogSheetInjector, DialogFragmentInjector, app.injection.ui.FragmentInjector, SheetDialogInjector, AccessTypeInjector, BrireNoInjector, GroupTrainingInjector, ApplicationLogsFragmentInjector,
        DeveloperSettingsFragmentInjector, MemberReferralProgramFragmentInjector, injection.FragmentInjector, FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {
}
