/*
 * Fetches the mobile app config for one language from the config service. Before each config
 * reaches subscribers, it stores the config's two promotion TnC language values in shared
 * preferences.
 */
package com.mitalin.usecase.config;

import com.mitalin.core.app.ServiceLocator;
import com.mitalin.search.UseCase;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.snowflakes.hoverfly.models.AppConfig;
import com.mitalin.snowflakes.hoverfly.services.BaseService;
import com.mitalin.snowflakes.hoverfly.services.Config.ConfigService;

import io.reactivex.Observable;

public final class ConfigUseCase extends UseCase<AppConfig> {
  
  /**
   * Passed unchanged to getConfigMobile on every observe2 call.
   */
  private final String language;
  
  public ConfigUseCase(String language) {
    this.language = language;
  }
  
  private final ConfigService configService() {
    // Resolved through ServiceLocator on each call rather than cached, then cast to ConfigService.
    BaseService service =  ServiceLocator.service(ConfigService.class);
    return (ConfigService)service;
  }
  
  private final SharedPreferencesManager preferences() {
    SharedPreferencesManager instance =
        SharedPreferencesManager.getInstance();
    return instance;
  }
  
  /**
   * Each setter fetches the SharedPreferencesManager singleton again.
   */
  private static final void saveTncLanguages(ConfigUseCase useCase, AppConfig config) {
    useCase.preferences().setPromotionTncEnglishLanguage(config.getPromotionTncEnglishLanguage());
    useCase.preferences().setPromotionTncLocalLanguage(config.getPromotionTncLocalLanguage());
  }
  
  @Override
  public Observable<AppConfig> observe2() {
    ConfigUseCase configUseCase = this;
    Observable<AppConfig> observable =
        configService().getConfigMobile(language)
          .doOnNext(t -> saveTncLanguages(configUseCase,t));
    return observable;
  }
}
