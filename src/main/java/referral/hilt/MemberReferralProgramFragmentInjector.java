/*
 * Lets the generated component inject dependencies into a member referral program fragment.
 */
package referral.hilt;

import com.quanebex.userapp.modules.referralprogram.MemberReferralProgramFragment;

public interface MemberReferralProgramFragmentInjector {
  void inject(MemberReferralProgramFragment memberReferralProgramFragment);
}
