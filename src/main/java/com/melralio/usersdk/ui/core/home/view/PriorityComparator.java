/*
 * Comparator that passes two banners' getPriority values to ru0.a_2.a and returns its result;
 * HomeCtaWidgetPay supplies it for lists of two or more banners.
 */
package com.melralio.usersdk.ui.core.home.view;

import c90.Banner;

import java.util.Comparator;

final class PriorityComparator implements Comparator<Banner>  {

    @Override
    public final int compare(Banner b1, Banner b2) {
        return ru0.a_2.a(b1.getPriority(), b2.getPriority());
    }
}
