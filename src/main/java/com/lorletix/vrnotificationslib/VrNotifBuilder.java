/*
 * Abstract builder that passes a null context to the parent constructor.
 */
package com.lorletix.vrnotificationslib;

import com.lorletix.vrnotifications.builder.AbstractVrNotifBuilder;

public abstract class VrNotifBuilder extends AbstractVrNotifBuilder<VrNotifBuilder> {

  protected VrNotifBuilder() {
    super(null);
  }
}
