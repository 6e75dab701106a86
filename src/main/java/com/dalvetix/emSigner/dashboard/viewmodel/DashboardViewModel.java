package com.dalvetix.emSigner.dashboard.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.dalvetix.emSigner.dashboard.network.repository.DashboardRepository;
import com.dalvetix.emSigner.models.DashboardContent;

import java.util.List;

// ViewModel class for the Dashboard.
// Extends AndroidViewModel, which provides ViewModel with Application context to access resources.
public class DashboardViewModel extends AndroidViewModel {
    // Holds the repository instance to interact with data sources and manage data logic
    private DashboardRepository repository;

    // List to hold dashboard content data model objects
    private List<DashboardContent> dashboardContentList;
    // Variable to store the user's name
    private String name = null;

    // Constructor for the ViewModel, taking the application instance as parameter
    public DashboardViewModel(Application application) {
        // Java requires the super call first, and AndroidViewModel keeps this Application so
        // getApplication() works for the life of the ViewModel.
        super(application);

        // Obtain the DashboardRepository instance using the application context
        repository = DashboardRepository.getInstance(application.getApplicationContext());

    }
}
