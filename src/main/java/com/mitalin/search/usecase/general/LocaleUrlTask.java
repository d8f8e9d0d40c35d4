package com.mitalin.search.usecase.general;

import androidx.annotation.NonNull;

import com.mitalin.core.app.country.HtmlFetcher;
import com.mitalin.search.UseCase;
import com.mitalin.location.DetectCountryTask;

import io.reactivex.Observable;

/**
 * Task to get the privacy page content for the detected country.
 */
public class LocaleUrlTask extends UseCase<String> {
  private final DetectCountryTask localeSource;

  public LocaleUrlTask(DetectCountryTask localeSource) {
    this.localeSource = localeSource;
  }

  @NonNull
  @Override
  public Observable<String> observe2() {
    // flatMap lets fetches for several locales overlap and finish out of order. The locale is
    // inserted into the query string without encoding.
    return localeSource.observe2()
        .flatMap(locale ->
            HtmlFetcher.fetchDocument(
                String.format("https://www.grocer.example/privacy?app=1&c=%s",
                    locale)
            )
            .map(document ->
                document.select(".content").first().html()
            )
        )
        ;
  }
}
