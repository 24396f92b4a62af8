/*
 * Headless fragment that asks for deletion of an application legacy access for the email and token
 * it was created with. newFragment stores both values in the arguments, onCreateView reads them
 * back and returns a blank View, and onViewCreated then starts the deletion request. Because of
 * that order, the fields are always set before the request uses them. Errors are not shown here;
 * they are forwarded to the parent fragment manager as a fragment result.
 */
package com.zenvavo.laurene.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.billing.AuthApi;
import com.zenvavo.laurene.ui.fragment.general.BaseFragment;

public class ZendaLixDeletionFragment extends BaseFragment
{
  public String _email;
  public String _token;

  public static ZendaLixDeletionFragment newFragment(@NonNull String email, @NonNull String token)
  {
    Bundle arguments = new Bundle();
    arguments.putString("EMAIL", email);
    arguments.putString("TOKEN", token);

    ZendaLixDeletionFragment fragment = new ZendaLixDeletionFragment();
    fragment.setArguments(arguments);

    return fragment;
  }

  @Override
  public void handleError(@NonNull Exception error)
  {
    Bundle result = new Bundle();
    result.putSerializable("ERROR", error);
    // Whatever listens on the parent manager for the INVISIBLE_FRAGMENT_ERROR key receives the
    // exception under ERROR.
    getParentFragmentManager().setFragmentResult("INVISIBLE_FRAGMENT_ERROR", result);
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    final Bundle arguments = getArguments();

    if (arguments == null)
    {
      throw new IllegalArgumentException();
    }

    // These keys must match the ones written in newFragment. A fragment recreated by the framework
    // gets the same arguments back.
    _email = arguments.getString("EMAIL");
    _token = arguments.getString("TOKEN");

    // Since this fragment does not build a full interface, create a dummy View here.
    Context context = requireContext();

    return new View(context);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);

    Context context = requireContext();
    Context applicationContext = context.getApplicationContext();
    // The application context is passed here rather than the fragment's own context.
    AuthApi.deleteZendaLix(applicationContext, _email, _token, this::onDeletionResult);
  }

  private void onDeletionResult(Exception error)
  {
    if (error != null)
    {
      handleError(error);
    }
    else
    {
      getParentFragmentManager().setFragmentResult("APPLICATION_LEGACY_ACCESS_DELETION_COMPLETE", new Bundle());
    }
  }
}
