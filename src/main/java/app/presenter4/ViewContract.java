package app.presenter4;

import mvp.MvpView;

/*
 * MVP View contract for the screen.
 * */
public interface ViewContract extends MvpView<ScreenView> { }
