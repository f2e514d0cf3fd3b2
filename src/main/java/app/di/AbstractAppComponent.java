package app.di;

/**
 * Groups the generated interfaces the application-level component must implement.
 */
public abstract class AbstractAppComponent implements yt.a_2, cu.a_2.a_3, cu.c_2.c_3, fu.a_2 {
}
