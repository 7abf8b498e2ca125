package alvoVan.max.request;

/**
 * 占位类
 */
class LogoutPlaceholder {

}
