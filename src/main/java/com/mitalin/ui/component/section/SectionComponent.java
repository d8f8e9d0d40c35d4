package com.mitalin.ui.component.section;

/**
 * A component that shows one section of a sectioned screen: its view, and the data of the section
 * once loaded.
 */
public interface SectionComponent<T> {

  SectionUiView getSectionUiView();

  void onSectionDataLoaded(T data);
}
