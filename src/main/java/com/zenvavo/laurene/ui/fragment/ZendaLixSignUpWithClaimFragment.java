/*
 * Headless fragment that submits an already built ApplicationZendaLixClaim for the email and
 * token it was created with. newFragment stores all three in the arguments, onCreateView restores
 * them and returns a blank View, and onViewCreated sends the sign-up request. That order ensures
 * the fields are filled before use. Errors go to the parent fragment manager as a fragment result
 * rather than being shown here.
 */
package com.zenvavo.laurene.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ui.c_2;

import com.zenvavo.inapppurchasemanager.InAppPurchaseHelper;
import com.zenvavo.inapppurchasemanager.data.ApplicationZendaLixClaim;
import com.zenvavo.laurene.ui.fragment.general.BaseFragment;

public class ZendaLixSignUpWithClaimFragment extends BaseFragment
{
  public String _email;
  public String _token;
  public ApplicationZendaLixClaim _claim;

  public static ZendaLixSignUpWithClaimFragment newFragment(@NonNull String email, @NonNull String token, @NonNull ApplicationZendaLixClaim claim)
  {
    Bundle arguments = new Bundle();
    arguments.putString("EMAIL", email);
    arguments.putString("TOKEN", token);
    // The claim must be Serializable to go into the Bundle. onCreateView reads it back under the
    // same CLAIM key.
    arguments.putSerializable("CLAIM", claim);

    ZendaLixSignUpWithClaimFragment fragment = new ZendaLixSignUpWithClaimFragment();
    fragment.setArguments(arguments);

    return fragment;
  }

  @Override
  public void handleError(@NonNull Exception error)
  {
    Bundle result = new Bundle();
    result.putSerializable("ERROR", error);
    // The parent-side listener for INVISIBLE_FRAGMENT_ERROR receives the exception under ERROR,
    // the same key and result name the deletion fragment uses.
    getParentFragmentManager().setFragmentResult("INVISIBLE_FRAGMENT_ERROR", result);
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    Bundle arguments = getArguments();

    if (arguments == null)
    {
      throw new IllegalArgumentException();
    }

    _email = arguments.getString("EMAIL");
    _token = arguments.getString("TOKEN");
    // getSerializable returns null for a missing key, so a fragment not built through newFragment
    // would carry a null claim into the request.
    _claim = (ApplicationZendaLixClaim)arguments.getSerializable("CLAIM");

    // Since this fragment does not build a full interface, create a dummy View here.
    Context context = requireContext();

    return new View(context);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);

    Context context = requireContext();
    InAppPurchaseHelper.requestApplicationZendaLixSignUp(context, _email, _token, _claim, new c_2(22, this, _token));
  }
}
